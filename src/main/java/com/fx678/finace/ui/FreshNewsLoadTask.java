/*
 * Loads the first news batch for FreshNewsFragment. doInBackground runs fetchNews off the main
 * thread, replacing newsList with the fetched articles cut to the first 20. onPostExecute then
 * calls refreshAdapter on the main thread.
 */
package com.fx678.finace.ui;

import android.os.AsyncTask;

class FreshNewsLoadTask extends AsyncTask
{
  final FreshNewsFragment fragment;
  
  FreshNewsLoadTask(FreshNewsFragment fragment) {
		this.fragment = fragment;
	}


Void fetchNews(String... urls)
{
	try {
		fragment.newsList = fragment.parser.fetchArticles(urls[0]);
		if(fragment.newsList!=null && fragment.newsList.size()>20){
			fragment.newsList = fragment.newsList.subList(0, 20);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}

 
	return null;
}

void finishLoad(Void result)
{
	super.onPostExecute(result);
	
	fragment.refreshAdapter();
}

@Override
protected Object doInBackground(Object[] params)
{
	return fetchNews((String[])params);
}

@Override
protected void onPostExecute(Object result)
{
	finishLoad((Void)result);
}

@Override
protected void onPreExecute()
{
	super.onPreExecute();
}
}
