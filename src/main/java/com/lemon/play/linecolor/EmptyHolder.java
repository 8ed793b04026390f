package com.lemon.play.linecolor;

//-----------------------------------------------------
public class EmptyHolder
{
}
