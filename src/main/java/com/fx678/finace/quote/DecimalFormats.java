package com.fx678.finace.quote;

import java.text.DecimalFormat;

/**
 * Shared number formats: placesN shows N decimal places (a quote's Decimal picks one), formatter
 * shows an amount with two.
 */
public class DecimalFormats {

	public static final DecimalFormat places0 = new DecimalFormat("0");
	public static final DecimalFormat places1 = new DecimalFormat("0.0");
	public static final DecimalFormat places2 = new DecimalFormat("0.00");
	public static final DecimalFormat places3 = new DecimalFormat("0.000");
	public static final DecimalFormat places4 = new DecimalFormat("0.0000");
	/** placesN at index N. */
	public static final DecimalFormat[] places = { places0, places1, places2, places3, places4 };
	public static final DecimalFormat formatter = new DecimalFormat("0.00");
}
