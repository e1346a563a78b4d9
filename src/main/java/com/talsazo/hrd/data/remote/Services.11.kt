package com.talsazo.hrd.data.remote

import ne.i_2
import retrofit2.Response
import retrofit2.http.Query

interface Services {

    /**
     * Callers omitting the argument send the query parameter format=json.
     */
    fun callCompetency(@Query("format") format: String = "json"
    ): i_2<Response<BaseResponseList<Competency>>>

}
