package com.pridatec.travel.api

/**
 * Base of the API models and responses. It has no fields, so Gson builds it from any object.
 */
open class ApiResp
