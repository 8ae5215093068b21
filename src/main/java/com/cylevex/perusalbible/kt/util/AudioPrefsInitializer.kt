package com.cylevex.perusalbible.kt.util
