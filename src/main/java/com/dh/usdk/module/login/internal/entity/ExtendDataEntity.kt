package com.dh.usdk.module.login.internal.entity

/**
 * Extra data of a login result.
 */
class ExtendDataEntity
