/*
 * Empty class in the model package, with no fields or methods.
 */
package com.cylevex.perusalbible.kt.mvp.model;

public class ModelPlaceholder {
}
