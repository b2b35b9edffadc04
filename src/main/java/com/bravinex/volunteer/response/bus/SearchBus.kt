/*
 * Event payload of search text and a position; the optional fields default to empty strings.
 */
package com.bravinex.volunteer.response.bus

data class SearchBus(
    val search :String ,
    val position :Int ,

    val regionId :String ="",
    val ext1 :String ="",
    val ext2 :String ="",
    val ext3 :String ="",
    val ext4 :String ="",
    val ext5 :String ="",
)
