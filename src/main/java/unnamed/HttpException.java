package unnamed;

/** Exception carrying an HTTP {@link Response}. */
public class HttpException extends RuntimeException {

  /** HTTP status code. */
  public final int code;

  /** Reference to the HTTP response causing the exception. */
  public final transient Response<?> response;

  public HttpException(Response<?> response) {
    // Builds a message such as "HTTP 404 Not Found" from the request's code and message.
    super(getMessage(response));

    // Same code as in the message.
    this.code = response.request.code;
    this.response = response;
  }

  // The null check has to run before the message is built
  private static String getMessage(Response<?> response) {
    RetrofitUtils.checkNotNull(response, "response == null");
    return "HTTP " + response.request.code + " " + response.request.message;
  }
}
