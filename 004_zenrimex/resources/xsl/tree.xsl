<?xml version="1.0" encoding="UTF-8"?>
<!-- A PMML classification tree as an HTML page: the nodes as nested lists -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/">
    <xsl:variable name="m" select="//TreeModel"/>
    <html>
      <head><title>Classification tree <xsl:value-of select="$m/@modelName"/></title></head>
      <body>
        <h1>Classification tree <xsl:value-of select="$m/@modelName"/></h1>
        <p>Algorithm <xsl:value-of select="$m/@algorithmName"/>;
          target <xsl:value-of select="$m/MiningSchema/MiningField[@usageType = 'predicted']/@name"/></p>
        <ul><xsl:apply-templates select="$m/Node"/></ul>
        <xsl:apply-templates select="$m/Extension/X-ConfusionMatrixTraining | $m/Extension/X-ConfusionMatrixTest"/>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="Node">
    <li>
      <xsl:apply-templates select="SimplePredicate | SimpleSetPredicate | CompoundPredicate | True | False"/>
      <xsl:text> : </xsl:text><b><xsl:value-of select="@score"/></b>
      (<xsl:value-of select="@recordCount"/> records<xsl:for-each select="ScoreDistribution">; <xsl:value-of select="@value"/>: <xsl:value-of select="@recordCount"/></xsl:for-each>)
      <xsl:for-each select="Extension/X-VotingTree">
        <br/>Trees combined by <xsl:value-of select="@combination_type"/>:
      </xsl:for-each>
      <xsl:if test="Node | Extension/X-VotingTree/Node">
        <ul><xsl:apply-templates select="Node | Extension/X-VotingTree/Node"/></ul>
      </xsl:if>
    </li>
  </xsl:template>

  <xsl:template match="SimplePredicate">
    <xsl:value-of select="@field"/><xsl:text> </xsl:text><xsl:value-of select="@operator"/><xsl:text> </xsl:text><xsl:value-of select="@value"/>
  </xsl:template>
  <xsl:template match="SimpleSetPredicate">
    <xsl:value-of select="@field"/><xsl:text> </xsl:text><xsl:value-of select="@booleanOperator"/> { <xsl:value-of select="Array"/> }
  </xsl:template>
  <xsl:template match="CompoundPredicate">
    <xsl:text>( </xsl:text>
    <xsl:for-each select="*">
      <xsl:apply-templates select="."/>
      <xsl:if test="position() != last()"><xsl:text> </xsl:text><xsl:value-of select="../@booleanOperator"/><xsl:text> </xsl:text></xsl:if>
    </xsl:for-each>
    <xsl:text> )</xsl:text>
  </xsl:template>
  <xsl:template match="True">true</xsl:template>
  <xsl:template match="False">false</xsl:template>

  <xsl:template match="X-ConfusionMatrixTraining | X-ConfusionMatrixTest">
    <h2>Confusion matrix (<xsl:choose><xsl:when test="name() = 'X-ConfusionMatrixTest'">test</xsl:when><xsl:otherwise>training</xsl:otherwise></xsl:choose>)</h2>
    <p>Incorrectly classified: <xsl:value-of select="@x-incorrectlyInst"/> of <xsl:value-of select="@x-totalInst"/> (<xsl:value-of select="@x-incorrectlyInstPerc"/>)</p>
    <p>Classes: <xsl:value-of select="Array"/></p>
    <table border="1">
      <xsl:for-each select="Matrix/Array"><tr><td><xsl:value-of select="."/></td></tr></xsl:for-each>
    </table>
  </xsl:template>
</xsl:stylesheet>
