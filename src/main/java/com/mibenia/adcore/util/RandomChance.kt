package com.mibenia.adcore.util

import java.util.Random

object RandomChance {

    /**
     * 以 1/bound 的概率返回 true。
     * 内部使用独立的 Random 实例，不干扰外部的随机序列。
     */
    fun roll(bound: Int): Boolean {
        // bound must be positive or nextInt throws; bound 4 gives true one time in four, and bound
        // 1 always gives true.
        val r = Random()
        return r.nextInt(bound) == 0
    }

}
