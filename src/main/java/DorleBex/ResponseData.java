package DorleBex;

public class ResponseData {
}
