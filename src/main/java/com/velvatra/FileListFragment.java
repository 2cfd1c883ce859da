/*
 * onCreateView builds the adapter and shows the folder kept in the field, or external storage when
 * none was kept. show refills files and the adapter's labels in the same order, so a tapped
 * position indexes files directly. canExit is meant for the host's back handling: it climbs one
 * folder at a time until the root, and release drops the listener.
 */
package com.velvatra;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.welian.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The file manager's list: the folders and files of one folder (external storage first), folders
 * first, by name. A tap on a folder opens it; a tap on a file hands it to the listener.
 */
public class FileListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /** Told of the file the user picked. */
    public interface FileListener {
        void onFileSelected(String path, String name);
    }

    private FileListener fileListener;
    private File root;
    private File folder;
    /**
     * Kept parallel to the adapter's labels; onItemClick relies on the same index in both.
     */
    private final List<File> files = new ArrayList<File>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;

    public void setFileListener(FileListener fileListener) {
        this.fileListener = fileListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_list, container, false);
        pathView = (TextView) view.findViewById(R.id.mFilePath);
        ListView list = (ListView) view.findViewById(R.id.mFileList);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        root = Environment.getExternalStorageDirectory();
        // folder outlives a rebuild of this fragment's view, so the list reopens at the folder it
        // last showed.
        show(folder != null ? folder : root);
        return view;
    }

    private void show(File dir) {
        folder = dir;
        files.clear();
        // listFiles gives null for an unreadable folder or an I/O error; the list then shows
        // empty.
        File[] listed = dir.listFiles();
        if (listed != null) {
            files.addAll(Arrays.asList(listed));
        }
        // Folders before files, then names ignoring case, e.g. b, A.txt and c.txt show as b/,
        // A.txt, c.txt.
        files.sort((a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        adapter.clear();
        for (File file : files) {
            adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        adapter.notifyDataSetChanged();
        // The path line always shows the folder just listed, even when it is empty.
        pathView.setText(dir.getAbsolutePath());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files.get(position);
        if (file.isDirectory()) {
            show(file);
        } else if (fileListener != null) {
            fileListener.onFileSelected(file.getAbsolutePath(), file.getName());
        }
    }

    /** True when the list is at its first folder; else it goes up one folder instead. */
    public boolean canExit() {
        // Stops climbing at the storage root or at a folder with no parent, and before the view
        // has shown anything.
        if (folder == null || root == null || folder.equals(root) || folder.getParentFile() == null) {
            return true;
        }
        show(folder.getParentFile());
        return false;
    }

    /** Lets go of the listener once the screen is gone. */
    public void release() {
        fileListener = null;
    }
}
