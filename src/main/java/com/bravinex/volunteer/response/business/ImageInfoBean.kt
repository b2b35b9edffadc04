/*
 * Immutable image record that can be written through Java object serialization.
 */
package com.bravinex.volunteer.response.business

import java.io.Serializable

/**
 * Every parameter has a default, so ImageInfoBean() builds an empty record.
 */
data class ImageInfoBean(val path:String = "",
                         val tag:Boolean = false,
                         val sourceId:Int = 0 ,
                         val sourceType:String = "",
                         val fileName:String = "",
                         val size:Int = 0,
                         val sort:Int = 0,
                         val type:Int = 0
):Serializable
