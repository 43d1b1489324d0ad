package com.galvania.tecordtotext.util

object FileUtils {
    fun deleteDir(path: String?) = unnamed.FileUtils.deleteDir(path)
}
