/*
 * Loads a raw Android resource as UTF-8 text and splits it into a title and a body. The
 * constructor keeps the context and clears the state; getRawTT opens the resource, sends the first
 * line to slot 0 and later lines to slot 1, then returns the array.
 */
package com.telvavo.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class FileUtil {
	
	private BufferedReader bReader=null;	
	private String contentLine="";
	/**
	 * Slot 0 holds the title and slot 1 the body; getRawTT returns this array itself.
	 */
	private String[] content=new String[2];
	private String content1="";
	private InputStream is = null;
	private Resources res = null;
	private Context context = null;
	/**
	 * Zero until the first line is read; after that, every line goes to the body.
	 */
	private int flag = 0;
	private	int TEXT_FLAG = 1;
	private int temp = 0;
	
	
	public FileUtil(int dir, int index, Context tempContext){
		context = tempContext;
		content[0]="";
		content[1]="";	
		flag = 0;
		TEXT_FLAG = 1;
		temp = 0;
		
		contentLine="";
	    content1="";		
	}
	


	/**
	 * 读取原始资源：第一行为标题，其余行为正文
	 */
	public String[] getRawTT(int index){
	
		res = context.getResources();
		is = res.openRawResource(index);
		try {
			bReader=new BufferedReader(new InputStreamReader(is, "UTF-8"));
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		
		try
		{                
		    while((contentLine=bReader.readLine())!=null)
		    {                        
		    	if(flag == 0){
		    		content[0] = contentLine;
		    		flag ++;
		    		continue;
		    	}
		        // Example: lines "T", "a", "b" give content[0]="T" and content[1]="a\nb\n"; an
		        // empty resource leaves both as "".
		        content[1]=content[1] + contentLine +"\n";
		    }
		}                
		catch(IOException e)
		{                        
		    e.printStackTrace();
		}
		finally
		{
		    try
		    {
		    	bReader.close();
		    } catch (IOException e)
		    {
		        e.printStackTrace();
		    }
	        try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return content;
	}

}
