/*
 * EditInputTypeRule picks each field's single format check from these values.
 */
package com.bravinex.volunteer.util.enums

/**
 * 编辑框的输入类型（决定键盘类型与校验规则）
 */
enum class EditInputType {
    TEXT, NUMBER, PHONE, PASSWORD, ID_CARD, EMAIL, LOGIN_NAME
}
