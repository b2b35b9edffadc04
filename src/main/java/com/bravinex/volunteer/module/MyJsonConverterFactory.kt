/*
 * Plugs a custom response converter into Retrofit. For each response type Retrofit asks about, it
 * fetches a Gson TypeAdapter and wraps it in MyJsonRequestBodyConverter. The Gson given to create
 * is shared by every converter the factory makes.
 */
package com.bravinex.volunteer.module

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit 转换工厂：响应体交给 MyJsonRequestBodyConverter 适配成统一的 {code,message,data} 格式后再用 Gson 解析
 */
class MyJsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    companion object {
        @JvmStatic
        fun create(): MyJsonConverterFactory = create(Gson())

        @JvmStatic
        fun create(gson: Gson): MyJsonConverterFactory = MyJsonConverterFactory(gson)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // Never returns null, so this factory accepts every response type. Only response bodies
        // are handled, because request-body conversion keeps the base factory's null.
        return MyJsonRequestBodyConverter(gson.getAdapter(TypeToken.get(type)))
    }
}
