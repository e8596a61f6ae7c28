package com.i2.ui.servlet;

import com.i2.ui.utils.HTMLCache;
import com.i2.ui.utils.Output;
import com.i2.ui.utils.UIPropertyManager;
import com.i2.ui.utils.UITimer;
import com.i2.webdriver.rwadmin.pages.PageController;
import com.i2.webdriver.rwadmin.pages.PageControllerException;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Renders pages on the server through JAXP in one of two ways, chosen by _xsltParser_XalanNodeSet:
 * one transform with the page stylesheet, or the page stylesheet into a DOM followed by
 * my_i2uitaglib.xsl.
 */
public class XalanXSLFormat extends ClientXSLFormat
{
  /**
   * One factory per instance, used both for the taglib template and for every page's Templates.
   */
  protected	javax.xml.transform.TransformerFactory _transformerFactory =
                               javax.xml.transform.TransformerFactory.newInstance();
  
	protected DocumentBuilder _docBuilder;
  protected Templates _i2uitaglibtemplate;
  
  /**
   * Constructor sets up the processor
   */
  public XalanXSLFormat() throws Exception
  {
    Output.write(" got the TransformerFactory " + _transformerFactory.toString() );
    String filepath = null;

    //only if the parser is xalan and the node-set transform is not used, create the taglib template
    if(_xsltParser.equals("xalan") && !_xsltParser_XalanNodeSet)
    {
      // load up my_i2uitaglib.xsl stylesheet in a template for later usage
      filepath = ((UIPropertyManager.getProperties()).
                            getString("PageController.StylesheetPath"));
      // Compiled once into Templates and shared; execute takes a new Transformer from it per
      // request, since Templates may be reused across threads and a Transformer may not.
      _i2uitaglibtemplate = _transformerFactory.newTemplates(
                            new StreamSource( new File(filepath + 
                            File.separator + "common" + File.separator +
                            "my_i2uitaglib.xsl")));
      Output.write (" created the _i2uitaglibtemplate template" , 5);

      DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
      Output.write(" got the DocumentBuilderFactory" + dfactory.toString() );
   
      _docBuilder = dfactory.newDocumentBuilder();
      if (Output.Debug)
           Output.write (" created the transformer for i2uitaglib.xsl  and _docBuilder for intermediate holding of the data .............. " + "  " , 1);
    }
  }

	/**
	 * Perform the transformation using the stylesheet provided in the 
	 * specified pageRequest's XMLData object
   * @param pageName The name of the page requested
	 * @param controller The object responsible for handling page requests
   * @param pageRequest the PageRequest object containing XML and context info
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
			super.execute(pageName,controller,pageRequest);

			return true;
		}

		XMLData xmlData = pageRequest.getXMLData();
		try 
		{
      //transform here with the xalan node-set transform, else through the taglib template
      if (_xsltParser_XalanNodeSet)
			  doXalanNodeSetTransform(pageName, request, response, xmlData,controller);
			else
			{
				// This path never reads or writes the HTML cache, so each request runs both
				// transforms.
				Transformer pagetransformer = getCachedTransformer(controller, request, response, pageName);
				for (Iterator iterate = getUserVarsForProcessor(request).entrySet().iterator(); iterate.hasNext();)
				{
					Map.Entry entry = (Map.Entry)iterate.next();
					pagetransformer.setParameter((String)entry.getKey(), (String)entry.getValue());
				}
				// The first stage writes into a fresh DOM document so the second stage reads the
				// tree directly, without serialising and reparsing it.
				DOMResult page = new DOMResult(_docBuilder.newDocument());
				pagetransformer.transform(new StreamSource(new StringReader(xmlData.toString())), page);
				StringWriter strwriter = new StringWriter();
				_i2uitaglibtemplate.newTransformer().transform(new DOMSource(page.getNode()), new StreamResult(strwriter));
				response.getWriter().println(processVariableArgs(strwriter.toString(), xmlData));
			}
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
   * Transforms the page's xml data with the page stylesheet through a cached xalan
   * template, using the html cache when enabled, and writes the result to the response.
   */
	protected void doXalanNodeSetTransform(String pageName, HttpServletRequest request, HttpServletResponse response,
		XMLData xmlData,PageController controller) throws Exception
	{
	  UITimer timer = new UITimer();

		// get the xml data out of the xmlData object
		String xmlDataStr = xmlData.toString();
	  String useragent = getUserAgent(request);

    if(Output.Debug)
      Output.write( " User-Agent in xalan is " + useragent, 1);

    String outputhtml = null;
		try 
		{ 
	    //check if the cache is enabled, if it is enabled get the correct cache key after take 
      //in all the consideration.
      String htmlCacheKey = null;
      if (_useHtmlCache)
      {
        // The key covers page, user agent, locale, org name and the full XML data, so any
        // difference gives a separate entry.
        htmlCacheKey = HTMLCache.getHTMLCacheKey (pageName, useragent, getLocale(request, response), getOrgName(request), xmlDataStr);
        outputhtml = _htmlCache.getCache (pageName, htmlCacheKey);
      }

			if (outputhtml == null)   //Html cache is not used or html was not found in the Cache for this page.
      {
          Transformer firsttransformer =
          getCachedTransformer (controller, request, response, pageName);

		    // Performance Profiling	
		    if (Output.Debug)
		    {
		    	Output.write(timer.getElapsedTime("Get Transformer"),1);
		    }

		    // set up the user variables
		    HashMap userVars = getUserVarsForProcessor(request);
		    Iterator iterate =null;    
		    Map.Entry entry = null;
		    iterate = userVars.entrySet ().iterator ();
		    while (iterate.hasNext ())
		    {
			    entry = (Map.Entry)iterate.next ();   
			    // Keys and values must be Strings; otherwise a ClassCastException surfaces as
			    // OutputFormatException.
			    firsttransformer.setParameter ((String)entry.getKey(), (String)entry.getValue());
		    }
        Output.write (" got the transformer .........................  ");

        // Must be set before transform; keeps the result from starting with an XML declaration
        // ahead of the HTML.
        firsttransformer.setOutputProperty   ("omit-xml-declaration", "yes");
       
        
        //Performance Profiling
		    if (Output.Debug)
		    {
		    	Output.write(timer.getElapsedTime("Setup Transformer"),1);
		    }
        
        StringWriter strwriter = new StringWriter();

		    // do the actual transformation
		    firsttransformer.transform(new StreamSource (new StringReader (xmlDataStr)), new StreamResult (strwriter));
				
		    //Performance Profiling
		    if (Output.Debug)
		    {
		    	Output.write(timer.getElapsedTime("XSL Parse"),1);
		    }
		    
        outputhtml = strwriter.toString();
        
        if (_useHtmlCache)
        {
          // Storing under a missing key is refused; the outer catch wraps this as
          // OutputFormatException.
          if (htmlCacheKey == null)
               throw new Exception ("HTML Cache Key is NULL");
          _htmlCache.setCache(pageName, htmlCacheKey, outputhtml);
        }
      }
      // As in the cache branch, substitution follows the store, so cached HTML is pre-substitution
      // and each hit is substituted again.
      outputhtml = processVariableArgs(outputhtml, xmlData);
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
   * cache the templates of the page stylesheet if XSL caching is enabled and return a new transformer.
   * @param request the servlet request object
   * @param response the servlet response object
   * @param pageName the name of the page
   * @param controller the pagecontroller object.
   */
  protected Transformer getCachedTransformer(PageController controller, HttpServletRequest request, HttpServletResponse response, String pageName) throws Exception
  {
   	Templates pagetemplates = null;

	  //if the xsl cache is enabled try to retrieve the templates from the cache
		String key = getCacheKey(request,response,pageName);
		if(_useXSLCache) 
    {
			pagetemplates = (Templates)_xslCache.get(key);
      if ( Output.Debug)
         Output.write(" In getCachedTransformer --> got the template for the page from the cache .........................  " );
		}

	
    //if there are no templates for the page in the cache, we 
    //will create them and put them into the cache

		if(pagetemplates==null) 
    { 
      // Resolved only on a miss; a hit reuses templates compiled from whatever stylesheet was
      // resolved when that key was first stored.
      String styleSheetFileName = controller.getPageStyleSheet
          (pageName, getLocale(request, response), getOrgName(request));
			//	create the performance transformer
			pagetemplates =	_transformerFactory.newTemplates
						(new StreamSource(new File(styleSheetFileName)));
			if(_useXSLCache) 
      {
				_xslCache.put(key,pagetemplates);	

        if (Output.Debug)
          Output.write( " In getCachedTransformer --> adding the template for the page in to the cache .........................  " );
      }
		}
		// A new Transformer on each call, so parameters and output properties set by the caller
		// stay off the cached Templates.
		return pagetemplates.newTransformer ();

	}
}
