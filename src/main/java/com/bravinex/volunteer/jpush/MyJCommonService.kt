/*
 * Subclasses JPush's JCommonService unchanged, adding no members or overridden behavior.
 */
package com.bravinex.volunteer.jpush

import cn.jpush.android.service.JCommonService

class MyJCommonService: JCommonService()
