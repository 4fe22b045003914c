package com.pridatec.travel.api.model

/**
 * Sent as an empty JSON object.
 */
class ActivityReadParam
