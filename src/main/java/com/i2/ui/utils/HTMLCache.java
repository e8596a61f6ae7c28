/*
 * Caches finished HTML in two levels, a table per page name holding pages by key. setCache is
 * synchronized, so the per-page table is created only once.
 */
package com.i2.ui.utils;

import java.util.Hashtable;

/**
 * Finished HTML pages, one table per page name
 */
public class HTMLCache
{
	private Hashtable _pages = new Hashtable();

	/**
	 * A key that differs whenever one of its parts differs
	 */
	public static String getHTMLCacheKey(String pageName, String userAgent, String locale, String orgName, String xmlData)
	{
		// Each part is prefixed with its length, so "ab","c" gives "2:ab1:c" and "a","bc" gives
		// "1:a2:bc". Every part must be non-null.
		String[] parts = {pageName, userAgent, locale, orgName, xmlData};
		StringBuffer key = new StringBuffer();
		for (int i = 0; i < parts.length; i++)
			key.append(parts[i].length()).append(':').append(parts[i]);
		return key.toString();
	}

	public String getCache(String pageName, String key)
	{
		Hashtable page = (Hashtable)_pages.get(pageName);
		return page == null ? null : (String)page.get(key);
	}

	/**
	 * Synchronized so that two writers of a new page can't each create a table and lose one entry.
	 */
	public synchronized void setCache(String pageName, String key, String html)
	{
		Hashtable page = (Hashtable)_pages.get(pageName);
		if (page == null)
		{
			page = new Hashtable();
			_pages.put(pageName, page);
		}
		page.put(key, html);
	}
}
