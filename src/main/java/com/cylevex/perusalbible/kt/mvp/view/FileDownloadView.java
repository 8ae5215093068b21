/*
 * Contract for a view that is handed a File object to display.
 */
package com.cylevex.perusalbible.kt.mvp.view;

import java.io.File;

public interface FileDownloadView extends BaseView {
    void showFile(File file);
}
