/*
 * Shows the paths of one FileSelection as plain text rows in a ListView. A tap on a row whose path
 * is a directory passes that path to loadDirectory, and a tap on any other path passes it to
 * finishWithPath.
 */
package com.obnotor.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obnotor.util.FileSelection;
import com.obnotor.util.FileUtils;

/**
 * The file picker FileUtils.pickFile starts: one row per folder or file of the shown directory;
 * a folder opens, a file is chosen.
 */
public class YFFileTreeActivity extends YFBaseFileTreeActivity {

    private ListView listView;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // showFileTree uses this field, so createContentView has to run before any tree is shown,
        // or listView is still null.
        listView = new ListView(this);
        return listView;
    }

    @Override
    protected void showFileTree(final FileSelection fileTree) {
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, fileTree.paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read from the same list the adapter displays, so the tapped position maps
                // straight to its path.
                String path = fileTree.paths.get(position);
                if (FileUtils.isDirectory(path)) {
                    loadDirectory(path);
                } else {
                    finishWithPath(path);
                }
            }
        });
    }
}
