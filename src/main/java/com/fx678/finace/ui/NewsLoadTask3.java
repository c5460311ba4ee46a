package com.fx678.finace.ui;

import android.os.AsyncTask;

/**
 * Loads the first news page off the UI thread, then rebuilds the adapter on it.
 */
class NewsLoadTask3 extends AsyncTask
{
  final FreshNewsFragment fragment;
  
  NewsLoadTask3(FreshNewsFragment fragment) {
		this.fragment = fragment;
	}


Void fetchNews(String... paramVarArgs)
{
	try {
		// Replaces the whole list, dropping articles pushed before this finished. On an exception
		// the previous list stays.
		fragment.newsList = fragment.parser.fetchArticles(paramVarArgs[0]);
		if(fragment.newsList!=null && fragment.newsList.size()>20){
			fragment.newsList = fragment.newsList.subList(0, 20);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}

 
	return null;
}

void finishLoad(Void paramVoid)
{
	super.onPostExecute(paramVoid);
	
	fragment.refreshAdapter();
}

@Override
protected Object doInBackground(Object[] paramArrayOfObject)
{
	return fetchNews((String[])paramArrayOfObject);
}

@Override
protected void onPostExecute(Object paramObject)
{
	finishLoad((Void)paramObject);
}

@Override
protected void onPreExecute()
{
	super.onPreExecute();
}
}
