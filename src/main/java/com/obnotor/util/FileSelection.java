/*
 * Pairs a growing list of selected paths with a filter string.
 */
package com.obnotor.util;

import java.util.ArrayList;

public class FileSelection {
	public ArrayList<String> paths;
	public String filter;
	public FileSelection(){
		paths = new ArrayList<String>();
	}
}
