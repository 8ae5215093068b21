/*
 * Gives Gson the full generic type for parsing a JSON array into LingXiuBookEntity objects.
 */
package com.cylevex.perusalbible.kt.fragment

import com.cylevex.perusalbible.kt.bean.LingXiuBookEntity
import com.google.gson.reflect.TypeToken

internal class ChapterBookListType : TypeToken<List<LingXiuBookEntity>>() {}
