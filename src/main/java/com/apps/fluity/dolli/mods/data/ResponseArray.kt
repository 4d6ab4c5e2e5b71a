package com.apps.fluity.dolli.mods.data

// The catalogue as Gson reads it: the JSON array of mods.
class ResponseArray : ArrayList<Mod>()
