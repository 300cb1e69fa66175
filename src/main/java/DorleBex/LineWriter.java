package DorleBex;

public class LineWriter extends JsonReaderAdapter{
    public LineWriter(){
        this(null);
    }

    public LineWriter(JsonListener callback){
        super(callback);
    }

    public void writeLine(String line){
       setKey(line);
        skip();
    }
}
