/*
 * Implements PATINDEX(pattern, text) and returns the 1-based position of the first match, or 0.
 * The pattern must start or end with %. That leading or trailing % is removed, the rest is turned
 * into a Java regular expression, and the expression is anchored at whichever end had no %.
 */
package DorleBex;

import java.sql.Types;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public
class PatIndexFunction
extends SqlFunction
{
    public PatIndexFunction()
    {
        super("PATINDEX", Types.INTEGER, 1, 2);
    }

    //--------------------------------------------------------------------------
    //---< execute >---
    //--------------------------------------------------------------------------
    @Override
    public Object evaluate
    (
        EvaluationContext executeCtx,
        Object[] args
    )
    throws Exception
    {
        validateArgs( args );

        // A null or empty pattern, or a null text, yields null instead of 0.
        if ( isNull( args[0] ) || ValueConverter.asString( args[0], null ).length() <= 0 || isNull( args[1] ) )
        {
            return null;
        }

        String sPattern = ValueConverter.asString( args[0], null );

        boolean bCheckStart = sPattern.startsWith( "%" );
        boolean bCheckEnd = sPattern.endsWith( "%" );

        String sRegex;

        if ( bCheckStart && bCheckEnd )
        {
            // Math.max keeps a lone "%" valid: both flags are set, substring(1, 1) gives an empty
            // regex, and that matches at position 1.
            sRegex = sPattern.substring( 1, Math.max( 1, sPattern.length() - 1 ) );
        }
        else if ( bCheckStart && !bCheckEnd )
        {
            sRegex = sPattern.substring( 1);
        }
        else if ( !bCheckStart && bCheckEnd )
        {
            sRegex = sPattern.substring( 0, sPattern.length() - 1 );
        }
        else
        {
            // Patterns with no % at either end are not searched and give 0.
            return 0;
        }

        // '_' matches any single character, an inner '%' any run of them, [...] one of a set; the rest stands for itself
        StringBuffer regEx = new StringBuffer( bCheckStart ? "" : "^" );

        for ( int j = 0; j < sRegex.length(); j++ )
        {
            char c = sRegex.charAt( j );

            if ( c == '_' )
            {
                regEx.append( "." );
            }
            else if ( c == '%' )
            {
                regEx.append( ".*" );
            }
            else if ( c == '[' && sRegex.indexOf( ']', j ) > j )
            {
                int end = sRegex.indexOf( ']', j );
                regEx.append( sRegex, j, end + 1 );
                j = end;
            }
            else
            {
                regEx.append( Pattern.quote( String.valueOf( c ) ) );
            }
        }

        // For 'ab%' the regex is ^\Qa\E\Qb\E, so PATINDEX('ab%', 'abc') returns 1. For '%b' it is
        // \Qb\E$, which in 'abb' finds the last b at index 2 and returns 3.
        Pattern pattern = Pattern.compile( regEx.append( bCheckEnd ? "" : "$" ).toString() );

        Matcher matcher = pattern.matcher( ValueConverter.asString( args[1], null ));

        if ( matcher.find() )
        {
            // Matcher positions are 0-based, hence the +1.
            return matcher.start() + 1;
        }

        return 0;
    }
}
