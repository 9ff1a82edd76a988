package com.calmetra.wmc.coreutils

/**
 * Marks code whose fields and methods are to be kept.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class KeepMembers
