/*
 * Registers the app's Glide module, from which Glide's annotation processor generates the GlideApp
 * entry point used by other files.
 */
package com.brireria.official.utils

import com.bumptech.glide.annotation.GlideModule

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule()
