package com.lanretix.android.cmail.backup.entities.responses

/**
 * The error body of a backup server response (its "text" object, see ResponseErrorDeserializer).
 * Only its parsing is checked: the HTTP status code decides the result, so no field is read.
 */
class ResponseError
