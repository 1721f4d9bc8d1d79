/*
 * Parses INI-style text into named sections of key/value pairs, held in a sorted map of sorted
 * maps, and looks values up by section and key. Parse may be called again on the same object, and
 * a repeated section name replaces the map stored earlier.
 */
package com.evmeren.westwar;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.TreeMap;

public class Config {
    private TreeMap<String, TreeMap<String, String>> mDatas = new TreeMap<String, TreeMap<String, String>>();

    public void Parse(String data) {
    	BufferedReader r = new BufferedReader(new StringReader(data));
    	TreeMap<String,String> section = null;
    	String sectionName = null;
    	boolean bSection = false;
    	try {
    		// Empty input makes the first readLine return null, so trim throws at once and nothing
    		// is stored.
    		String content = r.readLine().trim();
    		while(content != null) {
    			// A line starting with '[' starts a new section. If it has no ']', the name is null
    			// and key lines are ignored until the next valid header.
    			bSection = content.startsWith("[");
    			if (bSection) {
    				// A section is stored only when the next header or the end of input is
    				// reached.
    				if (section != null && sectionName != null) {
    					mDatas.put(sectionName, section);
    				}
    				section = null;
    				sectionName = parseSecName(content);
    				if (sectionName != null) {
    					section = new TreeMap<String, String>();
    				}
    			} else {
    				if (section != null) {
    					parseSecContent(content, section);
    				}
    			}
    			content = r.readLine().trim();
    		}
    	} catch(Exception err) {
    		// end of data: readLine() returns null and trim() throws
    	} finally {
    		if (section != null && sectionName != null) {
    			mDatas.put(sectionName, section);
    		}
    	}
    }
  
    private String parseSecName(String content) {
    	int l = content.indexOf('[', 0);
    	// For '[ Video ]' the name is 'Video'. The search for ']' starts at the '[' position.
    	int r = content.indexOf(']', l);
        String name = null;
        if (l != -1 && r != -1) {
        	name = content.substring(l+1, r).trim();
        }
        return name;
    }
    
    private void parseSecContent(String content, TreeMap<String, String> section) {
        // Splits at the first '=', so 'url=a=b' gives key 'url' and value 'a=b'. Lines without '='
        // are ignored, and a repeated key keeps its last value.
        int e = content.indexOf('=');

        if (e != -1) {
        	String key = content.substring(0, e).trim();
        	String value = content.substring(e+1).trim();
        	section.put(key, value);
        }
    }
    
    /**
     * Returns null both for an unknown section and for an unknown key.
     */
    String GetValue(String secName, String key) {
    	TreeMap<String, String> section = mDatas.get(secName);
        if (section == null) {
            return null;
        }
        return section.get(key);
    }
}
