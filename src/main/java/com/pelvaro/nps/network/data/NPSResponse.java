package com.pelvaro.nps.network.data;

/**
 * Response of the NPS logging service. Its content is not read.
 */
public class NPSResponse {
}
