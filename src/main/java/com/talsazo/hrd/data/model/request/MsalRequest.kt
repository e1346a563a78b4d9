package com.talsazo.hrd.data.model.request

class MsalRequest {
    class Authorities {
        class Audience
    }
}
