package com.i2.ui.servlet;

import com.i2.ui.utils.HTMLCache;
import com.i2.ui.utils.Output;
import com.i2.ui.utils.UITimer;
import com.i2.webdriver.rwadmin.pages.PageController;
import com.i2.webdriver.rwadmin.pages.PageControllerException;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;
import com.jclark.rw.xsl.sax.Destination;
import com.jclark.rw.xsl.sax.OutputMethodHandlerImpl;
import com.jclark.rw.xsl.sax.OutputStreamDestination;
import com.jclark.rw.xsl.sax.XSLProcessor;
import com.jclark.rw.xsl.sax.XSLProcessorImpl;
import com.jclark.xml.sax.CommentDriver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Renders a page on the server with an XSLProcessorImpl and writes the HTML to the response,
 * unless the client-side path applies.
 */
public class XTXSLFormat extends ClientXSLFormat 
{
	
	public XTXSLFormat()
	{
		super();
	}
	
	/**
	 * Perform the transformation using the stylesheet provided in the 
	 * specified pageRequest's XMLData object
	 * @param pageName The name of the page requested
	 * @param controller The object responsible for handling page requests
   * @param pageRequest The UI Data that controls the request		
	 * @throws OutputFormatException
	 */
	public boolean execute(String pageName, PageController controller,PageRequest pageRequest) throws OutputFormatException
	{
		HttpServletRequest request = pageRequest.getServletRequest();
		HttpServletResponse response = pageRequest.getServletResponse();

		// Add a special case. If there is a stylesheet, and the gateway can perform
		// client-side transformations, don't do it here - fall through to the underlying
		// client-side code
		if(isClientSideTransformation(pageRequest)) {
			// Returns true whatever the superclass execute returns.
			super.execute(pageName,controller,pageRequest);

			return true;
		}
		XMLData xmlData = pageRequest.getXMLData();
		try 
		{
			doTransform(pageName,request, response, xmlData,controller);
		}
		catch(PageControllerException e) 
		{
			throw new OutputFormatException(e);
		}
		catch(Exception e) 
		{
			throw new OutputFormatException(e);
		}
		
		return true;
	}

	/**
	 * Perform an XSL transformation on 'xmlData' and output the resulting HTML to 
	 * response
	 * @param pageName The name of the page requested
	 * @param request The http servlet request
	 * @param response The http servlet response
	 * @param xmlData The xml data that will be used for the transform
	 * @param controller The object responsible for handling page requests
	 * @throws Exception
	 */
	protected void doTransform(String pageName, HttpServletRequest request, HttpServletResponse response,
		XMLData xmlData,PageController controller) throws Exception
	{
	  UITimer timer = new UITimer();

		// get the xml data out of the xmlData object
		String xmlDataStr = xmlData.toString();
	  String useragent = getUserAgent(request);		

    String styleSheetFileName = null;

    if(Output.Debug)
      Output.write( " User-Agent is " + useragent,1);

		String outputhtml = null;
		try 
		{ 
      //check if the cache is enabled, if it is enabled get the correct cache key after take in all the consideration.
      String htmlCacheKey = null;
      if (_useHtmlCache)
      {
        // The key covers page, user agent, locale, org name and the whole XML data string, so any
        // difference in these gives a separate cache entry.
        htmlCacheKey = HTMLCache.getHTMLCacheKey (pageName, useragent, getLocale(request, response), getOrgName(request), xmlDataStr);
        outputhtml = _htmlCache.getCache (pageName, htmlCacheKey);
      }
     
			// On a cache hit the stylesheet lookup and the transformation are skipped entirely;
			// only the substitution below runs.
			if (outputhtml == null)   //Html cache is not used or html was not found in the Cache for this page.
      {
    	  try
    	  {
    		  styleSheetFileName = controller.getPageStyleSheet (pageName, getLocale(request, response), getOrgName(request));
    	  }
    	  catch (PageControllerException e)
    	  {
    		  throw new OutputFormatException(e);
    	  }		

		    // create the processor and load cached stylesheet
		      XSLProcessor xsl = getCachedXSLProcesser(request,response,styleSheetFileName,pageName);
		        
		    // Performance Profiling	
		    if (Output.Debug)
		    {
		    	Output.write(timer.getElapsedTime("Get XSLProcessor"),1);
		    }
				// setup for the transformation

		    // where to place the transformation output
		    ByteArrayOutputStream bout = new ByteArrayOutputStream();
		    Destination dest = new OutputStreamDestination(bout,null);
		    OutputMethodHandlerImpl outputMethodHandler = new OutputMethodHandlerImpl(xsl);
        xsl.setOutputMethodHandler(outputMethodHandler);
        outputMethodHandler.setDestination(dest);

		    // set up the user variables
		    HashMap userVars = getUserVarsForProcessor(request);
		    Iterator iterate =null;    
		    Map.Entry entry = null;
		    iterate = userVars.entrySet ().iterator ();
		    while (iterate.hasNext ())
		    {
			    entry = (Map.Entry)iterate.next ();   
				// Keys and values must be Strings; any other type fails with ClassCastException,
				// which surfaces as OutputFormatException.
				xsl.setParameter ((String)entry.getKey(), (String)entry.getValue());
		    }
        
		    //Performance Profiling
		    if (Output.Debug)
		    {
		    	Output.write(timer.getElapsedTime("Setup Parser"),1);
		    }
				
		    // do the actual transformation
		    xsl.parse(new InputSource(new StringReader(xmlDataStr)));
				

		    //Performance Profiling
		    if (Output.Debug)
		    {
		    	Output.write(timer.getElapsedTime("XSL Parse"),1);
		    }
        // toString decodes the bytes with the platform default charset.
        outputhtml = bout.toString();

        if (_useHtmlCache)
        {
          // The key is built only at the top when the cache is on; storing under a missing key is
          // refused, and the outer catch wraps this as OutputFormatException.
          if (htmlCacheKey == null)
               throw new Exception ("HTML Cache Key is NULL");

          _htmlCache.setCache (pageName, htmlCacheKey, outputhtml);
        }
      }

      // Substitution runs after the cache store, so the cache holds output before
      // processVariableArgs and every hit is substituted again.
      outputhtml = processVariableArgs(outputhtml, xmlData);
			// println adds a line separator after the HTML.
			response.getWriter().println(outputhtml);
		}
		catch(PageControllerException e) 
		{
			throw new OutputFormatException(e);
		}
		catch (Exception e)
		{
			throw new OutputFormatException(e);
		}
		return;
	}
  
  /*
   * cache the XSL processor for the page if XSL caching is enabled; a clone is returned.
   * @param request the servlet request object
   * @param response the servlet response object
   * @param styleSheetFileName the name of stylesheet file name
   * @param pageName the name of the page
   */
  protected XSLProcessor getCachedXSLProcesser(HttpServletRequest request, HttpServletResponse response, String styleSheetFileName, String pageName)
    throws OutputFormatException, IOException, SAXException
  {
    XSLProcessor retVal = null;
		String key = getCacheKey(request,response,pageName);
	
		if(_useXSLCache) {
			retVal = (XSLProcessor)_xslCache.get(key);
      if(Output.Debug)
        Output.write(" In getCachedXSLProcesser--> got the xslprocessor for the page from the cache .........................  " );
		}

		if(retVal==null) {
			// create a parser for the xml data
      CommentDriver xml = new CommentDriver();
      retVal = new XSLProcessorImpl();
      retVal.setParser(xml);
      retVal.loadStylesheet(fileInputSource(new File(styleSheetFileName)));	
			if(_useXSLCache) {
        _xslCache.put(key,retVal);	
        if(Output.Debug)
          Output.write(" In getCachedXSLProcesser--> adding the xslprocessor for the page in to the cache .........................  " );
      }
		}
		// Callers set their own output handler and parameters on what is returned, so a clone is
		// handed out and never the processor held in the cache.
		retVal = (XSLProcessor)retVal.clone();                                                                                                                                 

		// Each returned processor gets a fresh CommentDriver instead of the parser carried over
		// from the cached one.
		CommentDriver xml = new CommentDriver();
		retVal.setParser(xml);

		return retVal;

	}
	
}
