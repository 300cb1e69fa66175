/*
 * Implements JSON_MAX and returns the largest number as a Double. When the first argument is a
 * LineWriter, the maximum is taken over the values at a JSON path, where an [x] segment stands for
 * every element index. Otherwise the argument strings are gathered by JsonUtil.collectValues and
 * compared numerically. In the LineWriter case a resolution failure is logged and gives null,
 * while in the other case a non-numeric value raises an error.
 */
package DorleBex;

import java.sql.Types;
import java.util.Iterator;
import java.util.Vector;

public
class JsonMaxFunction
extends SqlFunction
{
    public JsonMaxFunction()
    {
        super("JSON_MAX", Types.DOUBLE, 1, 2);
    }

    @Override
    public Object evaluate
    (
        EvaluationContext executeCtx,
        Object[] args
    )
    throws Exception
    {
        validateArgs( args );

        LineWriter json = null;
        // One slot per argument. Slot 0 stays null when the first argument is the LineWriter, and
        // values[1] then holds the optional path.
        String[] values = new String[ args.length ];

        for ( int j = 0; j < args.length; j++ )
        {
            Object arg = args[ j ];

            if ( (j == 0) && (arg instanceof LineWriter) )
            {
                json = (LineWriter)arg;
            }
            else
            {
                values[ j ] = ValueConverter.asString( arg, null );
            }
        }

        if ( json != null )
        {
            // Without a path argument, a document that has a $[0] key is scanned element by
            // element with $[x]; otherwise the root $ itself is read.
            String path = JsonPathUtil.normalize( values.length > 1 ? values[ 1 ] : json.hasKey( "$[0]" ) ? "$[x]" : "$" );

            try
            {
                // Any exception from path resolution is logged at level 3 under FUNCTIONS when the
                // session has a logger, and the function then returns null.
                return resolveNumber( json, path );
            }
            catch (Exception exception)
            {
                Session session = executeCtx.getSession();

                if ( session != null )
                {
                    LogWriter logWriter = session.getLogger();

                    if ( logWriter != null )
                    {
                        logWriter.log
                        (
                            3,
                            LogCategory.FUNCTIONS, "{0}: {1}",
                            "JSON_MAX",
                            SettingsUtil.messageOf( exception )
                        );
                    }
                }
            }

            return null;
        }
        else
        {
            Double max = null;
            Vector< String > candidates = JsonUtil.collectValues( values );

            Iterator< String > iterator = candidates.iterator();

            while ( iterator.hasNext() )
            {
                String value = iterator.next();

                if ( !SettingsUtil.isNullOrEmpty( value ))
                {
                    try
                    {
                        // Any exception from the conversion is reported as a non-numeric value.
                        // Empty strings are skipped, so input with only empty values returns null.
                        double d = ValueConverter.asDouble( value, 0.0D );

                        if ( max == null )
                        {
                            // The first number seeds the maximum, so negative inputs work: for 3,
                            // -1 and 7 the maximum goes 3, 3, 7.
                            max = d;
                        }
                        else if ( d > max )
                        {
                            max = d;
                        }
                    }
                    catch (Exception exception)
                    {
                        throw ErrorFactory.create( "Function", ErrorFactory.formatMessage(  "The value {0} is not a numeric.", new Object[] { value } ), new Object[0] );
                    }
                }
            }

            return max;
        }
    }

    private static
    Double resolveNumber
    (
        LineWriter json,
        String path
    )
    throws Exception
    {
        // The cast holds because resolveMax returns either null or a boxed double.
        return (Double) resolveMax( json, path );
    }

    private static
    Object resolveMax
    (
        LineWriter json,
        String path
    )
    throws Exception
    {
        Object max = null;

        // A path without [x] names a single node: a missing key and non-numeric text both give
        // null.
        if ( !path.contains( "[x]" ))
        {
            if ( !json.hasKey( path ))
             {
                 return null;
             }

             json.select( path );

             if ( SettingsUtil.isNumeric( json.currentText() ))
             {
                 return ValueConverter.asDouble( json.currentText(), 0.0D );
             }

             return null;
        }
        else
        {
            // Only the first [x] is expanded here; any later ones stay in the suffix and are
            // expanded by the recursive call. With prefix $.items, suffix .price and a count of
            // three, the calls resolve $.items[0].price, $.items[1].price and $.items[2].price and
            // keep the largest non-null result.
            int length = path.length();
            int index = path.indexOf( "[x]" );

            String prefix = path.substring( 0, index );
            String suffix = path.substring( index + "[x]".length(), length );

            // count() is read right after selecting the prefix and sets the bound of the index
            // loop.
            json.select( prefix );

            int count = json.count();

            // Replace [x] with each element index in turn
            for ( int k = 0; k < count; k++ )
            {
                StringBuilder builder = new StringBuilder();

                builder.append( prefix );
                builder.append( "[" );
                builder.append( k );
                builder.append( "]" );
                builder.append( suffix );

                Object value = resolveMax( json, builder.toString() );

                if ( value != null )
                {
                    if ( max == null )
                    {
                        max = value;
                    }
                    else if ( ((Double) value).doubleValue() > ((Double) max).doubleValue() )
                    {
                        max = value;
                    }
                }
            }

            return max;
        }
    }
}
