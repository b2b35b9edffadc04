/*
 * Reports connectivity state and local addresses for the device. getIp picks a source from the
 * active network's type. With no available network it returns an empty string. For Ethernet it
 * returns the first non-loopback, non-IPv6 address on eth0 or wlan0. For any other type it returns
 * the Wi-Fi connection's address. Failures come back as empty strings or -1 rather than
 * exceptions, except that interface enumeration can throw SocketException.
 */
package com.bravinex.library.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.UnknownHostException
import java.util.Enumeration

fun Context.checkNetwork(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // True only when an active network exists and reports itself available.
    return connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isAvailable
}

fun Context.getNetworkType(): Int {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = connectivityManager.activeNetworkInfo
    // -1 stands for no usable network; otherwise the ConnectivityManager TYPE_ constant is
    // returned, which getIp compares against TYPE_ETHERNET.
    return if (networkInfo != null && networkInfo.isAvailable) {
        networkInfo.type
    } else -1
}

/**
 * 获取手机的mac地址
 *
 * @return Attempts to return the WiFi card MAC address. An empty string will
 * be returned if no MAC address is reported.
 */
fun Context.getMac():String{
    val wifi = this.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val info = wifi.connectionInfo
    return info.macAddress?:""
}

fun getHostIp(host: String):String{
    try {
        // getByName may resolve the name through DNS; an unknown host falls through to the empty
        // string below.
        val addr = InetAddress.getByName(host)
        return addr.hostAddress
    } catch (e: UnknownHostException) {
        e.printStackTrace()
    }
    return ""
}

@Throws(SocketException::class)
fun Context.getIp():String{
    return when (this.getNetworkType()) {
        -1 -> ""
        ConnectivityManager.TYPE_ETHERNET -> this.getEthernetIp()
        else -> this.getMobileIp()
    }
}

@Throws(SocketException::class)
fun Context.getEthernetIp():String{
    var hostIp =""
    val nis :Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
    var ni : NetworkInterface
    while (nis.hasMoreElements()) {
        ni = nis.nextElement()
        // Only these two interface names are examined, compared case-insensitively.
        if (ni.name.lowercase() == "eth0" || ni.name.lowercase() == "wlan0") {
            val ias = ni.inetAddresses
            while (ias.hasMoreElements()) {
                val ia = ias.nextElement()
                if (!ia.isLoopbackAddress) {
                    // Addresses containing "::" are skipped as IPv6, so the first other address
                    // wins; if none qualifies, the last non-loopback address seen is returned, or
                    // the empty string if there was none.
                    hostIp = ia.getHostAddress().toString()
                    //过滤掉ipv6的信息
                    if (!hostIp.contains("::")) {
                        return hostIp
                    }
                }
            }
        }
    }
    return hostIp
}

fun Context.getMobileIp():String{
    val wifi = getSystemService(Context.WIFI_SERVICE) as WifiManager
    if (!wifi.isWifiEnabled) {
        return ""
    }
    val wifiInfo = wifi.connectionInfo
    val ip = intToIp(wifiInfo.ipAddress)
    return if (ip.isBlank() || wifiInfo.ipAddress == 0) "" else ip
}

private fun intToIp(i: Int): String {
    return (i and 0xFF).toString() + "." +
            ((i shr 8) and 0xFF) + "." +
            ((i shr 16) and 0xFF) + "." +
            (i shr 24 and 0xFF)
}
