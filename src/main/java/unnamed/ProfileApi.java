package unnamed;

interface ProfileApi {

    /**
     * Fetches a profile from the given URL; eTag goes out as if-none-match so the server can reply
     * that nothing changed.
     */
    @GetRequest
    AbstractObservable<ServerResponse<ResponsePayload>> fetchProfile(@TargetUrl String url,
                                                                     @QueryValue("hl") String hl,
                                                                     @QueryValue("ho") String ho,
                                                                     @QueryValue("id") String id,
                                                                     @QueryValue("nickname") String nickname,
                                                                     @QueryValue("client_vendor") String clientVendor,
                                                                     @HeaderValue("if-none-match") String eTag,
                                                                     @QueryValue("v") Integer version);
}
