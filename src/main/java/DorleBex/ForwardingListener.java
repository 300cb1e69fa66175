/*
 * Passes each markup parse event unchanged to an optional handler and drops the event when no
 * handler is set. It also owns a MarkupParser that reports back to this listener and is configured
 * as non-validating, namespace-unaware and non-coalescing. Here that parser is used only to
 * unescape text.
 */
package DorleBex;

public class ForwardingListener implements MarkupListener
{
    private MarkupParser parser = null;
    private MarkupHandler delegate = null;

    public ForwardingListener()
    {
        this(null);
    }

    public ForwardingListener(MarkupHandler delegate)
    {
        this(delegate, null);
    }

    public ForwardingListener(MarkupHandler delegate, Object syncObject)
    {
        this.delegate = delegate;
        try
        {
            // The parser's second argument is syncObject, or this listener itself when none is
            // given.
            parser = new MarkupParser(this, syncObject == null ? this : syncObject);
            // initializing is true while the parser is being configured and is cleared after the
            // try block.
            parser.initializing = true;
            parser.setValidating(false);
            parser.setNamespaceAware(false);
            parser.setCoalescing(false);
        }
        catch (CoreException e)
        {
        }
        parser.initializing = false;
    }

    /**
     * Delegates to the parser and wraps its checked CoreException in ParserRuntimeException, so
     * callers need not declare it.
     */
    public String unescape(String in)
    {
        try
        {
            return parser.unescape(in);
        }
        catch (CoreException e)
        {
            throw new ParserRuntimeException(e);
        }
    }

    /**
     * Like every callback below, this one forwards its arguments unchanged and does nothing when
     * delegate is null.
     */
    @Override
    public void onWarning(String name, String info, int riskLevel, String text)
    {
        if (delegate != null) delegate.onWarning(name, info, riskLevel, text);
    }

    @Override
    public void onComment(String name, String info, String text)
    {
        if (delegate != null) delegate.onComment(name, info, text);
    }

    @Override
    public void onDocumentEnd()
    {
        if (delegate != null) delegate.onDocumentEnd();
    }

    @Override
    public void onElement(String name, String info, int depth, String path)
    {
        if (delegate != null) delegate.onElement(name, info, depth, path);
    }

    @Override
    public void onCodeText(int lastRule, String value)
    {
        if (delegate != null) delegate.onCodeText(lastRule, value);
    }

    @Override
    public void onAttribute(String path, String value)
    {
        if (delegate != null) delegate.onAttribute(path, value);
    }

    @Override
    public void onEntity(String name, String info, String text, String instanceDoc)
    {
        if (delegate != null) delegate.onEntity(name, info, text, instanceDoc);
    }

    @Override
    public void onDoctype(String name, String info, String text)
    {
        if (delegate != null) delegate.onDoctype(name, info, text);
    }

    @Override
    public void onCdata(String name, String info, String text)
    {
        if (delegate != null) delegate.onCdata(name, info, text);
    }

    @Override
    public void onPi(String data)
    {
        if (delegate != null) delegate.onPi(data);
    }

    @Override
    public void onNamespace(String name, String info, String text, String instanceDoc)
    {
        if (delegate != null) delegate.onNamespace(name, info, text, instanceDoc);
    }

    @Override
    public void onFullElement(int length, String type, int depth, String path,
                              String data, String text, String localName, int nameSpaceStart)
    {
        if (delegate != null) delegate.onFullElement(length, type, depth, path, data, text, localName, nameSpaceStart);
    }
}
