/*
 * A class with no members, so its instances carry no data.
 */
package com.pridatec.travel.api.model

class ApiResponse
