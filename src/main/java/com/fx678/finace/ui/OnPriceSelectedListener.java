package com.fx678.finace.ui;

/**
 * selectedKey receives the fragment's selected key, exchangeCode its exchange text, and decimals the
 * quote's decimal places.
 */
public interface OnPriceSelectedListener {
	 public void onPriceSelected(String code, String name, String selectedKey, String exchangeCode, String decimals);
	 }
