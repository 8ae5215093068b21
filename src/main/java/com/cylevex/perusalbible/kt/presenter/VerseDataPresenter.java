/*
 * Holds a ModelPlaceholder repository on a raw BasePresenter and declares no methods.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.mvp.model.ModelPlaceholder;

public class VerseDataPresenter extends BasePresenter {

    private ModelPlaceholder repository = new ModelPlaceholder();
}
