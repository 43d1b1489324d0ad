package com.galvania.tecordtotext.bean.event

// EventBus events of a transcription job (SpeechTranscriber), in the order they are posted.

/** The audio is in the upload store; the task is being created next. */
class PutBos

/** The transcription task exists and runs. */
class Transfer

/** The transcript is stored in the file's row. */
class Complete

/** The job stopped without a transcript. */
class TransferFailure
