package com.mibenia.adcore.view

/**
 * The look of a TemplateView; StyleBuilder().build() gives the default look.
 */
class TemplateStyle private constructor() {

    class StyleBuilder {
        fun build(): TemplateStyle {
            return TemplateStyle()
        }
    }
}
