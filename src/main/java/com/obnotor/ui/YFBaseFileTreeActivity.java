/*
 * Lets the user browse storage one directory at a time, listing only files whose extension is in
 * an allowed list. onCreate builds the subclass's view, splits the "Filter" intent extra on "|"
 * into trimmed extensions, and loads the external storage root. loadDirectory collects sorted
 * subdirectories and then sorted matching files into a FileSelection and passes it to
 * showFileTree. Leaving through finishWithPath, or pressing back at the top level, stores a result
 * in the static selectedPath, which getSelectedPath reads after the activity has finished.
 */
package com.obnotor.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.obnotor.util.FileSelection;
import com.obnotor.util.FileUtils;
import com.obnotor.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public abstract class YFBaseFileTreeActivity extends YFBaseActivity {
    /**
     * Static, so the result outlives the activity instance; backing out from the top level stores
     * an empty string here.
     */
    private static String selectedPath = "";
    private FileSelection fileTree;
    private ArrayList<String> filters;

    public static String getSelectedPath() {
        return selectedPath;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = createContentView((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(contentView);

        // 获取过滤条件
        String filter = getIntent().getStringExtra("Filter");
        filters = StringUtils.split(filter, "|");
        for (int i = 0; i < filters.size(); i++) {
            String item = filters.get(i);
            filters.set(i, item.trim());
        }

        loadDirectory(FileUtils.getExternalStorageRoot());
    }

    /**
     * The parameter filter holds the directory path to show; it is kept in fileTree.filter so that
     * onBackPressed can step up to its parent.
     */
    public void loadDirectory(String filter) {
        // 获取目录文件
        fileTree = new FileSelection();
        fileTree.filter = filter;

        ArrayList<String> dirs = FileUtils.listDirs(filter, false);
        Comparator<String> comparator = new Comparator<String>() {
            @Override
            public int compare(String object1, String object2) {
                return compareNames(object1, object2);
            }

            public int compareNames(String s1, String s2) {
                return s1.compareToIgnoreCase(s2);
            }
        };
        Collections.sort(dirs, comparator);
        fileTree.paths.addAll(dirs);

        // 获取文件
        ArrayList<String> files = FileUtils.listFiles2(filter, false);
        for (int i = 0; i < files.size(); i++) {
            String path = files.get(i);
            String extension = FileUtils.getExtension(path).toUpperCase(Locale.getDefault());
            boolean isAttachment = false;
            
            for (int j = 0; j < filters.size(); j++) {
				// Both sides are uppercased, so "pdf" in the filter matches a "PDF" extension.
				if (filters.get(j).toUpperCase(Locale.getDefault()).equals(extension)) { 
					isAttachment = true;
					break;
				}
			}
			
			// Removing at i shifts the next file into slot i, so i steps back to check it.
			// Example: files a.pdf, b.txt and c.doc with filters pdf|doc drop b.txt, and c.doc is
			// still examined.
			if (!isAttachment) {
				files.remove(i);
				i--;
			}
        }
        Collections.sort(files, comparator);
        fileTree.paths.addAll(files);

        // Subdirectories come before files in paths, each group sorted case-insensitively.
        showFileTree(fileTree);
    }

    protected abstract View createContentView(LayoutInflater inflater);

    protected abstract void showFileTree(FileSelection fileTree);

    public void finishWithPath(String path) {
        selectedPath = path;

        finish();
        
        // Both exits post this same message after finishing.
        new FileUtils.QuitHandler().sendEmptyMessage(0);
    }
    
    @Override
	public void onBackPressed() {
    	// A path with at most one slash, such as "/storage" or one with no slash at all, counts as
    	// the top, so the activity closes with an empty result. Otherwise the path is cut at the
    	// last slash, so "/storage/emulated" reloads "/storage".
    	if (fileTree.filter.indexOf("/") == fileTree.filter.lastIndexOf("/")) {
    		selectedPath = "";
    		super.onBackPressed();
    		
    		new FileUtils.QuitHandler().sendEmptyMessage(0);
		} else {
			loadDirectory(this.fileTree.filter.substring(0, this.fileTree.filter.lastIndexOf("/")));
		}
	}
}
