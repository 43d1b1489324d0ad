package com.elmemex.base.bean.ad

/**
 * The ad configuration the server answers to AdsApi.getADConfig. No field of it is read by the app.
 */
class AdsConfig
