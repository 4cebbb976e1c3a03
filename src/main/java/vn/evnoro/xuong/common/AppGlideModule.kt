package vn.evnoro.xuong.common

/**
 * The annotation lets Glide find this module when it builds its generated API.
 */
@com.bumptech.glide.annotation.GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule()
