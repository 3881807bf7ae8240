/*
 * Adds the picture count of all instructions to the handler's total image count, then returns the
 * list unchanged as an Iterable so each instruction can be emitted on its own.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Instruction

internal class CountDamagePictures(private val handler: ImageUploadHandler) : (List<Instruction>) -> Iterable<Instruction> {

    override fun invoke(instructions: List<Instruction>): Iterable<Instruction> {
        val amountOfDamagePictures = instructions.fold(0) { total, instruction -> total + instruction.pictures.size }
        handler.increaseTotalImageCount(amountOfDamagePictures)
        return instructions
    }

}
