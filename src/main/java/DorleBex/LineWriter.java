/*
 * Feeds a JSON string to the inherited reader and parses it, reporting to the given callback.
 */
package DorleBex;

public class LineWriter extends JsonReaderAdapter{
    public LineWriter(){
        this(null);
    }

    public LineWriter(JsonListener callback){
        super(callback);
    }

    public void parse(String json){
       setInput(json);
        parse();
    }
}
