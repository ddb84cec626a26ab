package zenrimex.Operators.Postprocessing;

import zenrimex.Operators.ZENRIMEXOperatorResolver;

/**
 * Base class of the post-processing operators.
 */
public abstract class PostProcessingResolver extends ZENRIMEXOperatorResolver
{
}
