package unnamed;

public final class RemoteApi implements RatingSubmitter, ActivityHooks {

    /**
     * Posts a NetworkRating as a JSON body to the submit path.
     */
    public interface RemoteSubmitService {
        @HttpPost("submit")
        ApiCall<ResponseBody> submit(@JsonBody NetworkRating networkRating);
    }
}
