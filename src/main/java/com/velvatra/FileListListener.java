/*
 * Bridges a file pick to the upload: shows the activity's progress indicator, then hands path and
 * name to uploadFile.
 */
package com.velvatra;

/** The picked file is uploaded, then related to the project. */
class FileListListener implements FileListFragment.FileListener {

    private final FileManagerActivity activity;

    FileListListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(String path, String name) {
        activity.showProgress();
        activity.uploadFile(path, name);
    }
}
